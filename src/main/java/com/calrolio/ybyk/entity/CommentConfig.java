/*
 * Mutable holder of a circle id, two positions and a comment Type.
 */
package com.calrolio.ybyk.entity;

public class CommentConfig {

    public String circleId;
    public int circlePosition;
    public int commentPosition;
    public Type commentType;

    public enum Type {
        PUBLIC, REPLY
    }
}
