/*
 * Adds nothing to StriveOrderCardView and is visible only inside this package.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.pkresult;

import com.didichuxing.driver.broadorder.orderpage.strive.StriveOrderCardView;

interface PkResultView extends StriveOrderCardView {
}
