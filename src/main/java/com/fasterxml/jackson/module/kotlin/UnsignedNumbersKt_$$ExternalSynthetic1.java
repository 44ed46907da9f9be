package com.fasterxml.jackson.module.kotlin;

// Synthetic class
public class UnsignedNumbersKt_$$ExternalSynthetic1 {
}
