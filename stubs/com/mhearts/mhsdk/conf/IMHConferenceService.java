/* Stand-in for the vendor SDK's conference service: the app holds it but calls nothing on it. */
package com.mhearts.mhsdk.conf;

public interface IMHConferenceService {
}
