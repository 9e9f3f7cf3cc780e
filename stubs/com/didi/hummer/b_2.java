// Stand-in for the Hummer JS engine's SDK config (namespace, JS console, image loader, exception
// handler), made with its builder a_2.
package com.didi.hummer;

public class b_2 {
    private String namespace;
    private com.didi.hummer.e.b.a_2 jsConsole;
    private com.didi.hummer.adapter.a.b imageLoader;
    private com.didi.hummer.core.exception.a_2 exceptionHandler;

    public String getNamespace() {
        return namespace;
    }

    public com.didi.hummer.e.b.a_2 getJsConsole() {
        return jsConsole;
    }

    public com.didi.hummer.adapter.a.b getImageLoader() {
        return imageLoader;
    }

    public com.didi.hummer.core.exception.a_2 getExceptionHandler() {
        return exceptionHandler;
    }

    public static class a_2 {
        private final b_2 config = new b_2();

        public a_2 a(String namespace) {
            config.namespace = namespace;
            return this;
        }

        public a_2 a(com.didi.hummer.e.b.a_2 jsConsole) {
            config.jsConsole = jsConsole;
            return this;
        }

        public a_2 a(com.didi.hummer.adapter.a.b imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        public a_2 a(com.didi.hummer.core.exception.a_2 handler) {
            config.exceptionHandler = handler;
            return this;
        }

        public b_2 a() {
            return config;
        }
    }
}
