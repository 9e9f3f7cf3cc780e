package com.didi.speechwakeup;

public final class R {

    public static final class attr {
        public static final int SineWave_horizontal_speed = 2130968580;
        public static final int SineWave_max_value = 2130968581;
        public static final int SineWave_min_amplitude = 2130968582;
        public static final int SineWave_vertical_restore_speed = 2130968583;
        public static final int SineWave_vertical_speed = 2130968584;
        public static final int SineWave_wave_color_double = 2130968585;
        public static final int SineWave_wave_color_single = 2130968586;
        public static final int SineWave_wave_period = 2130968587;

        private attr() {}
    }

    public static final class string {
        public static final int wakeUp_data_path = 2131757730;
        public static final int wakeup_cancel_order = 2131757731;
        public static final int wakeup_didi = 2131757732;

        private string() {}
    }

    public static final class styleable {
        public static final int[] SineWave = {
                attr.SineWave_horizontal_speed,
                attr.SineWave_max_value,
                attr.SineWave_min_amplitude,
                attr.SineWave_vertical_restore_speed,
                attr.SineWave_vertical_speed,
                attr.SineWave_wave_color_double,
                attr.SineWave_wave_color_single,
                attr.SineWave_wave_period
        };

        public static final int SineWave_SineWave_horizontal_speed = 0;
        public static final int SineWave_SineWave_max_value = 1;
        public static final int SineWave_SineWave_min_amplitude = 2;
        public static final int SineWave_SineWave_vertical_restore_speed = 3;
        public static final int SineWave_SineWave_vertical_speed = 4;
        public static final int SineWave_SineWave_wave_color_double = 5;
        public static final int SineWave_SineWave_wave_color_single = 6;
        public static final int SineWave_SineWave_wave_period = 7;

        private styleable() {}
    }
}
