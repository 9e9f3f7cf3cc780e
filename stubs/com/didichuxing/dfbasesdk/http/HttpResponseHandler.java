// Stand-in for the maker's safety base SDK (dfbasesdk): marks a service whose responses it reads itself (named in @ResponseHandler).
package com.didichuxing.dfbasesdk.http;

public class HttpResponseHandler {
}
