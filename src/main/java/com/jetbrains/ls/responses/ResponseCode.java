package com.jetbrains.ls.responses;

/** Outcome code of a licensing response. */
public enum ResponseCode {
  OK,
  ERROR
}
