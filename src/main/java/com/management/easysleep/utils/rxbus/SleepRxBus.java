package com.management.easysleep.utils.rxbus;

public class SleepRxBus {
    public int type;
}
