/*
 * Keeps one process-wide LoginCallback, which LoginTypeCallback notifies after a successful
 * login-type fetch.
 */
package com.didi.unifylogin.callback

class LoginListenerHolder {

    companion object {
        private var listener: LoginCallback? = null

        public fun getListener(): LoginCallback? {
            return listener
        }

        /**
         * Replaces any earlier listener; null clears it.
         */
        public fun setListener(listener: LoginCallback?){
            this.listener = listener
        }
    }

    public interface LoginCallback{
        fun onLoginReady()
    }
}
