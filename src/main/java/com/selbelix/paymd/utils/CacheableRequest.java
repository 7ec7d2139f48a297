/*
 * Lets a request supply the key that identifies its cached response.
 */
package com.selbelix.paymd.utils;

public interface CacheableRequest {

    /**
     * 获取缓存的key
     * @return
     */
    String getCacheKey();
}
