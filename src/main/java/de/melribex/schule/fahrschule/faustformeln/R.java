package de.melribex.schule.fahrschule.faustformeln;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int color_background=0x7f060000;
        public static final int color_link_text=0x7f060002;
        public static final int color_text=0x7f060001;
        public static final int white=0x7f060003;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int image001=0x7f020001;
        public static final int image002=0x7f020002;
        public static final int image003=0x7f020003;
        public static final int image004=0x7f020004;
        public static final int image005=0x7f020005;
        public static final int image006=0x7f020006;
        public static final int image007=0x7f020007;
        public static final int image008=0x7f020008;
        public static final int image009=0x7f020009;
    }
    public static final class id {
        public static final int button1=0x7f070003;
        public static final int button2=0x7f070004;
        public static final int button3=0x7f070007;
        public static final int button4=0x7f070008;
        public static final int checkBox1=0x7f07001c;
        public static final int editText1=0x7f07001b;
        public static final int imageView1=0x7f07000a;
        public static final int imageView2=0x7f07000b;
        public static final int imageView3=0x7f07000d;
        public static final int imageView4=0x7f07000f;
        public static final int imageView5=0x7f070011;
        public static final int imageView6=0x7f070013;
        public static final int imageView7=0x7f070015;
        public static final int imageView8=0x7f070017;
        public static final int imageView9=0x7f070019;
        public static final int layout_root=0x7f07001a;
        public static final int linearLayout1=0x7f070006;
        public static final int listView1=0x7f070009;
        public static final int relativeLayout1=0x7f070001;
        public static final int scrollView1=0x7f070000;
        public static final int textView1=0x7f070002;
        public static final int textView2=0x7f070005;
        public static final int textView3=0x7f07000c;
        public static final int textView4=0x7f07000e;
        public static final int textView5=0x7f070010;
        public static final int textView6=0x7f070012;
        public static final int textView7=0x7f070014;
        public static final int textView8=0x7f070016;
        public static final int textView9=0x7f070018;
        public static final int valuetext1=0x7f07001d;
        public static final int valuetext2=0x7f07001e;
        public static final int valuetext3=0x7f07001f;
    }
    public static final class layout {
        public static final int gpsoptionen=0x7f030000;
        public static final int impressum=0x7f030001;
        public static final int main=0x7f030002;
        public static final int rechner=0x7f030003;
        public static final int tipps=0x7f030004;
        public static final int valueeditor=0x7f030005;
        public static final int valuelayout=0x7f030006;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int app_name_calculator=0x7f040006;
        public static final int app_name_impressum=0x7f040007;
        public static final int button_no=0x7f040020;
        public static final int button_ok=0x7f04001e;
        public static final int button_yes=0x7f04001f;
        public static final int editor_automatic=0x7f040001;
        public static final int editor_automatic_unavailable=0x7f040002;
        public static final int example=0x7f040022;
        public static final int gps_fehler_text_fragedeaktiviert=0x7f04001d;
        public static final int gps_fehler_titel=0x7f04001c;
        public static final int gpsoptionen_button=0x7f040018;
        public static final int gpsoptionen_button_weiter=0x7f04001a;
        public static final int gpsoptionen_extratext=0x7f04001b;
        public static final int gpsoptionen_text=0x7f040017;
        public static final int gpsoptionen_zugriffok=0x7f040019;
        public static final int impressum_text=0x7f040021;
        public static final int main_calculator=0x7f040008;
        public static final int main_gpsoptionen=0x7f04000a;
        public static final int main_impressum=0x7f04000b;
        public static final int main_quit=0x7f04000c;
        public static final int main_tipps=0x7f040009;
        public static final int rechner_text_dynamisch=0x7f040005;
        public static final int rechner_text_statisch=0x7f040003;
        public static final int rechner_text_statisch_keineerlaubnis=0x7f040004;
        public static final int tipps_content_formel=0x7f040016;
        public static final int tipps_header_1=0x7f04000d;
        public static final int tipps_header_2=0x7f04000e;
        public static final int tipps_header_3=0x7f04000f;
        public static final int tipps_header_4=0x7f040010;
        public static final int tipps_header_5=0x7f040011;
        public static final int tipps_header_6=0x7f040012;
        public static final int tipps_header_7=0x7f040013;
        public static final int tipps_header_8=0x7f040014;
        public static final int tipps_header_9=0x7f040015;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
        public static final int h1=0x7f050001;
    }
}
