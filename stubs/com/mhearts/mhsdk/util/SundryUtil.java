/* Stand-in for the vendor SDK's sundry helpers: the one-argument callback. */
package com.mhearts.mhsdk.util;

public class SundryUtil {
    public interface IGenericCallback1<T> {
        void a(T t);
    }
}
