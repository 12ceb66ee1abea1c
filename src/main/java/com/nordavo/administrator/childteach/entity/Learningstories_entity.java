/*
 * Models a learning-story list reply with public fields: string status values and story rows
 * giving curriculum ID, plan state, class, creator and creation time, but no theme title, unlike
 * LearningStoryEntity.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/*
* 学习故事实体类
* */

public class Learningstories_entity {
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
    * 学习故事列表实体
    * */
    public class Storyss{
        public String CurriculumID;
        public String PlanState;
        public String ClassName;
        public String ClassCode;
        public String CreatePersonName;
        public String ActivityTitle;
        public String CreatePersonCode;
        public String CreateTime;
    }


    /**
     * Null until assigned; check before iterating.
     */
    public ArrayList<Storyss> Storys;
}
