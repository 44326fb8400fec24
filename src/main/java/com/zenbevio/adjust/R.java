package com.zenbevio.adjust;

public final class R {
    private R() {}
}
