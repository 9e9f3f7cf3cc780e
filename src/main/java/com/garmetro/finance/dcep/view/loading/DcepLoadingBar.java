package com.garmetro.finance.dcep.view.loading;

public class DcepLoadingBar extends android.view.View {
}
