package com.management.easysleep.utils.rxbus;

public class DayRxBus {
}
