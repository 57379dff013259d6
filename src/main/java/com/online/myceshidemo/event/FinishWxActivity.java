/*
 * Empty marker class with no fields, so only its type carries meaning.
 */
package com.online.myceshidemo.event;

public class FinishWxActivity {
}
