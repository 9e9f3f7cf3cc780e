/*
 * Contract for starting order service from an Intent and for exiting it.
 */
package com.didichuxing.driver.orderflow.ordercontrol.servingcontroller;

import android.content.Intent;

/**
 * 功能：控制接驾到结束服务控制器
 */
public interface ServingController {

    void startServing(Intent data);

    void exitServing();

}
