package com.fasterxml.jackson.module.kotlin;

// Synthetic class
public class ULongSerializer_$$ExternalSynthetic1 {
}
