package com.privatia;

public final class R {
}
