// Stand-in for the maker's safety base SDK (dfbasesdk): result of a call that returns no data.
package com.didichuxing.dfbasesdk.data;

import java.io.Serializable;

public class ResultNothing implements Serializable {
}
