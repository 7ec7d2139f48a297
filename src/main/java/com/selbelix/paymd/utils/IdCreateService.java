/*
 * Builds an ID from the current time via DateUtils.toFullString with a random 0 to 99 appended
 * without padding, so its length varies.
 */
package com.selbelix.paymd.utils;

import java.util.Date;
import java.util.Random;

public class IdCreateService {
    public String getReqJrnNo(){
        return DateUtils.toFullString(new Date()) +new Random().nextInt(100);
    }
}
