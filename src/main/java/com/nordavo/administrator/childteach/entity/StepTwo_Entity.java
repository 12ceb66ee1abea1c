/*
 * Models the step-two reply: a Return status block and a CPlan block whose target list mirrors
 * StepTwoPostEntity. Here each target carries AssIndex entries that pair an MCode with an MName,
 * where the posted form holds plain code strings. ID, PlanState and Count are kept as Strings,
 * even though Count appears as a JSON number in the sample. Return, CPlan, ATarget and AssIndex
 * are inner (non-static) classes, so instances made in code need an enclosing instance, for
 * example reply.new CPlan().
 */
package com.nordavo.administrator.childteach.entity;

import java.util.List;

/**
 * 课程安排第二步返回数据
 */
public class StepTwo_Entity {


    /**
     * CPlan : {"ActivityTitle":"文儿","ATarget":[{"CTargetCode":"03","ATargetCode":"03001","ATargetName":"具备关爱他人、同情悲伤的意识及能力","AssIndex":[{"MCode":"431363","MName":" 教师应在言行上对于特困幼儿、其中包括残障幼儿等处于不利地位的幼儿，给予更多的关心和帮助"},{"MCode":"431364","MName":" 教师能够预防和, 阻止幼儿之间、幼儿与成人之间的暴力行为"},{"MCode":"431365","MName":" 教师应以平等的态度对待和接纳每一名幼儿，尤其是残障幼儿"},{"MCode":"431366","MName":" 教师应引导幼儿在日常生活中关注他人的需要，并采取一定的方式表达善意，如问候、帮忙、安抚、交谈等"}]}]}
     * Return : {"ID":"999","PlanState":"0","Success":"True","Message":"","Count":4}
     */

    private CPlan CPlan;
    /**
     * As in StepTwoPostEntity, these fields share their type names, so an unqualified CPlan or
     * Return in an expression inside this class names the field. Use StepTwo_Entity.Return for the
     * type.
     */
    private Return Return;

    public CPlan getCPlan() {
        return CPlan;
    }

    public void setCPlan(CPlan CPlan) {
        this.CPlan = CPlan;
    }

    public Return getReturn() {
        return Return;
    }

    public void setReturn(Return Return) {
        this.Return = Return;
    }

    /**
     * Success is held as text, and the sample value is "True" with a capital T.
     * Boolean.parseBoolean still reads it as true because it ignores case, but equals("true")
     * would not match.
     */
    public class Return {
        /**
         * ID : 999
         * PlanState : 0
         * Success : True
         * Message :
         * Count : 4
         */

        private String ID;
        private String PlanState;
        private String Success;
        private String Message;
        /**
         * Count is a String, so numeric use needs Integer.parseInt, which throws
         * NumberFormatException on null or non-digit text. Guard against a missing Return or Count
         * first.
         */
        private String Count;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getPlanState() {
            return PlanState;
        }

        public void setPlanState(String PlanState) {
            this.PlanState = PlanState;
        }

        public String getSuccess() {
            return Success;
        }

        public void setSuccess(String Success) {
            this.Success = Success;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String Count) {
            this.Count = Count;
        }
    }

    public class CPlan {
        /**
         * ActivityTitle : 文儿
         * ATarget : [{"CTargetCode":"03","ATargetCode":"03001","ATargetName":"具备关爱他人、同情悲伤的意识及能力","AssIndex":[{"MCode":"431363","MName":" 教师应在言行上对于特困幼儿、其中包括残障幼儿等处于不利地位的幼儿，给予更多的关心和帮助"},{"MCode":"431364","MName":" 教师能够预防和, 阻止幼儿之间、幼儿与成人之间的暴力行为"},{"MCode":"431365","MName":" 教师应以平等的态度对待和接纳每一名幼儿，尤其是残障幼儿"},{"MCode":"431366","MName":" 教师应引导幼儿在日常生活中关注他人的需要，并采取一定的方式表达善意，如问候、帮忙、安抚、交谈等"}]}]
         */

        private String ActivityTitle;
        /**
         * Declared as List, unlike the ArrayList in StepTwoPostEntity, and holding this class's
         * own ATarget type. Moving targets into a StepTwoPostEntity therefore means building new
         * ATarget objects of that class field by field.
         */
        private List<ATarget> ATarget;

        public String getActivityTitle() {
            return ActivityTitle;
        }

        public void setActivityTitle(String ActivityTitle) {
            this.ActivityTitle = ActivityTitle;
        }

        public List<ATarget> getATarget() {
            return ATarget;
        }

        public void setATarget(List<ATarget> ATarget) {
            this.ATarget = ATarget;
        }

        public class ATarget {
            /**
             * CTargetCode : 03
             * ATargetCode : 03001
             * ATargetName : 具备关爱他人、同情悲伤的意识及能力
             * AssIndex : [{"MCode":"431363","MName":" 教师应在言行上对于特困幼儿、其中包括残障幼儿等处于不利地位的幼儿，给予更多的关心和帮助"},{"MCode":"431364","MName":" 教师能够预防和, 阻止幼儿之间、幼儿与成人之间的暴力行为"},{"MCode":"431365","MName":" 教师应以平等的态度对待和接纳每一名幼儿，尤其是残障幼儿"},{"MCode":"431366","MName":" 教师应引导幼儿在日常生活中关注他人的需要，并采取一定的方式表达善意，如问候、帮忙、安抚、交谈等"}]
             */

            private String CTargetCode;
            /**
             * CTargetName has no counterpart in the sample or in StepTwoPostEntity's ATarget, so
             * it stays null unless a value is supplied.
             */
            private String CTargetName;
            private String ATargetCode;
            private String ATargetName;
            /**
             * Each AssIndex pairs an MCode with its MName. In the sample, one target carries four
             * such entries.
             */
            private List<AssIndex> AssIndex;

            public String getCTargetCode() {
                return CTargetCode;
            }

            public void setCTargetCode(String CTargetCode) {
                this.CTargetCode = CTargetCode;
            }

            public String getCTargetName() {
                return CTargetName;
            }

            public void setCTargetName(String CTargetName) {
                this.CTargetName = CTargetName;
            }

            public String getATargetCode() {
                return ATargetCode;
            }

            public void setATargetCode(String ATargetCode) {
                this.ATargetCode = ATargetCode;
            }

            public String getATargetName() {
                return ATargetName;
            }

            public void setATargetName(String ATargetName) {
                this.ATargetName = ATargetName;
            }

            public List<AssIndex> getAssIndex() {
                return AssIndex;
            }

            public void setAssIndex(List<AssIndex> AssIndex) {
                this.AssIndex = AssIndex;
            }

            public class AssIndex {
                /**
                 * MCode : 431363
                 * MName :  教师应在言行上对于特困幼儿、其中包括残障幼儿等处于不利地位的幼儿，给予更多的关心和帮助
                 */

                private String MCode;
                /**
                 * The sample MName values begin with a space, so call trim() before display or
                 * comparison where that matters.
                 */
                private String MName;

                public String getMCode() {
                    return MCode;
                }

                public void setMCode(String MCode) {
                    this.MCode = MCode;
                }

                public String getMName() {
                    return MName;
                }

                public void setMName(String MName) {
                    this.MName = MName;
                }
            }
        }
    }
}
