/*
 * Feedback targets used while a class is running. An activity title maps to AssIndex entries, and
 * each entry holds its GR sub-targets. The data is nested two levels deep as inner, non-static
 * classes.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/*开始上课课时激励反馈目标参数*/
public class Opencout_Fram_Childentity {

    /**
     * ActivityTitle : 隽língog上貌貌
     * AssIndex : [{"AssCode":"1","AssName":"","GR":[{"GRCode":"11","GRName":"阅读部分"},{"GRCode":"12","GRName":"认知"}]}]
     */

    public String ActivityTitle;
    public ArrayList<MAssIndex> AssIndex;

    /**
     * Has no members, so any status data in a response has nowhere to go in this type.
     */
    public class Return {
    }

    public class MAssIndex {
        /**
         * AssCode : 1
         * AssName :
         * GR : [{"GRCode":"11","GRName":"阅读部分"},{"GRCode":"12","GRName":"认知"}]
         */

        public String AssCode;
        public String AssName;
        /**
         * The sub-targets under this AssCode. The sample's GR codes "11" and "12" start with the
         * parent code "1".
         */
        public ArrayList<MGR> GR;

        public class MGR {
            /**
             * GRCode : 11
             * GRName : 阅读部分
             */

            public String GRCode;
            public String GRName;
        }
    }
}
