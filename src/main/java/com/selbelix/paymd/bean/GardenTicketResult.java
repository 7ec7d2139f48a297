package com.selbelix.paymd.bean;

/**
 * 景区门票购买结果，txStatus 为 "00" 时成功
 */
public class GardenTicketResult extends Result {
}
