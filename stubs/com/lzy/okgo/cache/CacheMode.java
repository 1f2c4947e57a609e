// Replacement for OkGo 2.x's CacheMode: the cache policy names (requests always go to the network).
package com.lzy.okgo.cache;

public enum CacheMode { DEFAULT, NO_CACHE, REQUEST_FAILED_READ_CACHE, IF_NONE_CACHE_REQUEST, FIRST_CACHE_THEN_REQUEST }
