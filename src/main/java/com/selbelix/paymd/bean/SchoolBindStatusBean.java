package com.selbelix.paymd.bean;

/**
 * 校园卡绑定状态查询结果（isbindSchoolCardProcess）。没有页面读取它的字段。
 */
public class SchoolBindStatusBean {
}
