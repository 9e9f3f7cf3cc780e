package com.didi.kefu;

public final class R
{
  public static final class drawable
  {
    public static final int dd_asr_background = 2131231169;
    public static final int dd_asr_left_now1 = 2131231170;
    public static final int dd_asr_left_now2 = 2131231171;
    public static final int dd_asr_left_now3 = 2131231172;
    public static final int dd_asr_left_now4 = 2131231173;
    public static final int dd_asr_left_now5 = 2131231174;
    public static final int dd_asr_mic = 2131231175;
    public static final int dd_asr_right_now1 = 2131231176;
    public static final int dd_asr_right_now2 = 2131231177;
    public static final int dd_asr_right_now3 = 2131231178;
    public static final int dd_asr_right_now4 = 2131231179;
    public static final int dd_asr_right_now5 = 2131231180;

    private drawable() {}
  }

  public static final class id
  {
    public static final int leftWave = 2131297644;
    public static final int mic = 2131297928;
    public static final int rightWave = 2131298508;
    public static final int speech_partial_view = 2131298742;

    private id() {}
  }

  public static final class layout
  {
    public static final int touch_asr_popup = 2131493671;

    private layout() {}
  }

  public static final class string
  {
    public static final int check_net = 2131755253;
    public static final int network_timed_out = 2131756551;
    public static final int record_error = 2131757214;
    public static final int recognition = 2131757211;
    public static final int save_success = 2131757396;
    public static final int speech_custom_service_recording = 2131757449;
    public static final int startChat = 2131757453;
    public static final int success = 2131757472;
    public static final int volume_too_small = 2131757714;

    private string() {}
  }
}
