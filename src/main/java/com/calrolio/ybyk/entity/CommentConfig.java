package com.calrolio.ybyk.entity;

public class CommentConfig {

    public int circlePosition;
    public int commentPosition;
    public Type commentType;

    public enum Type {
        PUBLIC, REPLY
    }
}
