/*
 * Models a grade-level list reply: string status fields and items carrying code, order, content
 * and index.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/*
* 综合考评模板2实体类
* 评分等级列表接口
* post
* */

public class Grade_entity {
    /*
   * datadiligent 返回体的数据实体
   * */
    public class Return{
        public String Success;
        public String Message;
        public String Count;
    }

    /*
    * 综合考评 返回结果实体
    * */
    public class List{
        public String ItemCode;
        public String ItemOrder;
        public String ItemContent;
        public String ItemIndex;
    }


    /**
     * List here is the nested item class, not java.util.List.
     */
    public ArrayList<List> List;
}
