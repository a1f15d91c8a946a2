// Stand-in for the OkGo 2.x library (com.lzy.okgo): a working replacement over okhttp3, written from this app's calls.
package com.lzy.okgo.cache;

/** How a response may be cached: DEFAULT goes to the network and leaves caching to HTTP headers. */
public enum CacheMode {
    DEFAULT
}
