/*
 * Teaching reflection view: the activity title and reflection text inside TReflectt, plus a Return
 * status with full paging fields. The field TReflect and the inner class field TReflectt.TReflect
 * share a name but sit at different levels.
 */
package com.nordavo.administrator.childteach.entity;

/*老师与园长:查看教学反思*/
public class Reflectionteaching_entity {

    /**
     * ActivityTitle :
     * TReflect : 哈哈哈
     */

    public TReflectt TReflect;

    /*"Success":"true","Message":"查询成功！","Count":"1","PagingInfo":{"TotalItems":"1","ItemsPerPage":"10","CurrentPage":"1","TotalPages":"1"}*/

    public class TReflectt {
        public String ActivityTitle;
        public String TReflect;
    }

    /**
     * Unlike Readinglist_entity.Return, its PagingInfo holds all four counters, each stored as
     * text.
     */
    public class Return {
        public String Success;
        public String Message;
        public String Count;

        public class PagingInfo {
            public String TotalItems;
            public String ItemsPerPage;
            public String CurrentPage;
            public String TotalPages;
        }
    }

}
