package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/*
* 勤勉模板7实体类
* */

public class Diligen7_entity {
//    Success 主要返回请求是否成功   true表示成功，false表示失败
//    Message 主要返回请求的Message 信息，例如输入参数不正确或取不到相应对象时会有提示性语句返回
//    Count 返回请求结果的数量
//    PagingInfo TotalItems 主要返回请求结果的总数量
//    ItemsPerPage 主要返回每页显示的数量
//    CurrentPage 主要返回当前页码
//    TotalPages 主要返回总页数

    /*
  * datadiligent 返回体的数据实体
  * */
    public class Return{
        /**
         * Success and Count arrive as strings, so Count must be parsed before any arithmetic with
         * it.
         */
        public String Success;
        public String Message;
        public String Count;
        public class PagingInfo{
            public String TotalItems;
            public String ItemsPerPage;
            public String CurrentPage;
            public String TotalPages;
        }
    }

    /*
    * 勤勉答题实体
    * */
    public class Daily{
        public String DailyID;
        public String ChildCode;
        public String ChildName;
        /**
         * Primitive booleans start as false, so an answer the response leaves out reads as false.
         */
        public boolean Is_1;
        public boolean Is_2;
        public boolean Is_3;
    }


    public ArrayList<Daily> DailyList;
}
