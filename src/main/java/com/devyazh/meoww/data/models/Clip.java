package com.devyazh.meoww.data.models;

/**
 * A clip of a video, held by reference in ClipRef; no member of it is used here.
 */
public class Clip {}
