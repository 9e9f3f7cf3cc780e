/*
 * Callbacks for a pay-method picker: cancel, retry, count and index changes, the chosen method,
 * and per-item results or errors tagged by an int.
 */
package com.garmetro.finance.dcep.view;

import com.garmetro.finance.dcep.net.response.DcepOrderInfo;

public interface PayMethodCallback<T> {
    void onCancel();

    void onCountChanged(int count);

    void onIndexSelected(int index);

    void onRetry();

    void onPayMethodSelected(DcepOrderInfo.PayMethod payMethod);

    void onItemError(T data, int tag);

    void onItemResult(T data, int tag);

}
