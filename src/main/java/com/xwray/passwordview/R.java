package com.xwray.passwordview;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int useStrikeThrough = 0x7f0403a9;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_eye = 0x7f08009d;
        public static final int ic_eye_strike = 0x7f08009e;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] PasswordView = {
    0x7f0403a9
  };
        public static final int PasswordView_useStrikeThrough = 0;
    }
}
