/*
 * One selectable post: a code paired with a display name, as in one entry of the PostList in the
 * response sample below.
 */
package com.nordavo.administrator.childteach.entity;

/*老师与园长:获取选择性岗位*/
public class Post_entity {
    public String PostCode;

    public String PostName;

    /* "Message":"","PostList":[{"PostCode":"1","PostName":"?"},{"PostCode":"2","PostName":"？？"}]*/
}
