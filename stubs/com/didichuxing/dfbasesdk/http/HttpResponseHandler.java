// Stand-in for the DiDi safety base SDK (dfbasesdk): marks a service whose responses it reads itself (named in @ResponseHandler).
package com.didichuxing.dfbasesdk.http;

public class HttpResponseHandler {
}
