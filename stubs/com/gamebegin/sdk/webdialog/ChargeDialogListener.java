// Stand-in for the GameBegin SDK's charge dialog listener: told the dialog's message when it closes.
package com.gamebegin.sdk.webdialog;

public interface ChargeDialogListener {

    void afterClose(String message);
}
