/*
 * Holds a KindCheck record with an activity title, check value, checker code and name, check time
 * and plan state, all public strings with no accessors. Return and its nested PagingInfo carry the
 * usual success, message, count and paging strings.
 */
package com.nordavo.administrator.childteach.entity;

public class Courseend_Fra_entity5 {
    public KindChec KindCheck;
    public class KindChec{
        public String ActivityTitle;
        public String KindCheck;
        public String KindChecker;
        public String KindCheckerName;
        public String KindCheckTime;
        public String PlanState;
    }
    public class Return{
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
}
