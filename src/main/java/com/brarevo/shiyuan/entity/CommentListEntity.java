/*
 * Wraps a comment_list array of CommentEntity objects for list results.
 */
package com.brarevo.shiyuan.entity;

import java.util.List;

public class CommentListEntity {
    public List<CommentEntity> comment_list;
}
