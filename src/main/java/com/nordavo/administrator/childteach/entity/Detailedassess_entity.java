/*
 * Models a detailed course-assessment reply as a list of per-child results, each tying a child's
 * code and name to an assessment code, grading standard and grade code; status values are held as
 * strings.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/*
* 课程评估里面的详细评估实体
* */

public class Detailedassess_entity {
//    Success 主要返回请求是否成功   true表示成功，false表示失败
//    Message 主要返回请求的Message 信息，例如输入参数不正确或取不到相应对象时会有提示性语句返回
//    Count 返回请求结果的数量

    /*
  * datadiligent 返回体的数据实体
  * */
    public class Return{
        public String Success;
        public String Message;
        public String Count;
        public class PagingInfo{

        }
    }

    /*
    * 宝贝评估结果实体
    * */
    public class TagChildListt{
        public String AssCode;
        public String GRStandard;
        public String ChildCode;
        public String GRCode;
        public String ChildName;
    }


    public ArrayList<TagChildListt> TagChildList;
}
