/*
 * Drives the main menu screen: login, new account, tutorial and exit buttons, plus the client
 * version label. The login and new-account forms are panels inside the same layout. They are
 * hidden at construction and again whenever the menu is shown, and they open on top through their
 * own show. Each form resets its text colours, requires a connection and a non-null
 * Game.Network.IV, then cleans and checks the input in order. A failed check turns the bad fields
 * red, writes a status message and plays an alert. A passing submit sends a request and hides the
 * form. update copies the message of the day and the network status into the menu on each call.
 */
package mitetor.client;

import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import mitetor.library.RequestCreateProfile;
import mitetor.library.RequestLogin;
import mitetor.library.Settings;
import mitetor.library.Ship;

public class MainMenuDialog extends GameDialog
{
    /**
     * Set on every submit that gets past the connection check, even if a later validation check
     * then fails.
     */
    public static String LastAccount;
    public static String LastPassword;
    /**
     * Remains "v0.0?" unless reading the package info in the constructor succeeds, which sets it
     * to "Client v" plus the versionName.
     */
    public static String Version = "v0.0?";
    
    private final TextView _status = (TextView)Layout.findViewById(R.id.status);
    private final TextView _motd = (TextView)Layout.findViewById(R.id.motd);
    
    private final NewAccountDialog _newAccountDialog = new NewAccountDialog(Parent);
    /**
     * Unlike NewAccountDialog, this is a plain inner class that finds its panel through the outer
     * Layout.
     */
    private final LoginDialog _loginDialog = new LoginDialog();

    protected MainMenuDialog(GameActivity parent)
    {
        super(parent, R.id.mainmenulayout);
        
        Layout.findViewById(R.id.button_login).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                _loginDialog.show();
            }
        });
        
        Layout.findViewById(R.id.button_newaccount).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                _newAccountDialog.show();
            }
        });
        
        Layout.findViewById(R.id.button_tutorial).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Parent.Dialogs.Settings.showTutorial();
            }
        });
        
        Layout.findViewById(R.id.button_exit).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Parent.close(false);
            }
        });
        
        // If the package lookup throws, the exception is printed, Version keeps its default and
        // the label is left as it was.
        try
        {
            PackageInfo pInfo = Parent.getPackageManager().getPackageInfo(Parent.getPackageName(), 0);
            Version = "Client v" + pInfo.versionName;
            ((TextView)Layout.findViewById(R.id.version)).setText(Version);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        
        // Both form panels start hidden, so only the menu buttons show at first.
        _newAccountDialog.hide();
        _loginDialog.hide();
    }
    
    @Override
    public final void show()
    {
        // Hiding both forms here means the menu always reopens without a half-filled form on top.
        super.show();
        _newAccountDialog.hide();
        _loginDialog.hide();
    }
    
    @Override
    public void update(ClientPlayer myPlayer, Ship myShip, ClientSector mySector)
    {
        // A null MOTD shows a placeholder, and PermHalt overrides whatever Status holds, so a
        // version mismatch message cannot be replaced by other status text.
        setTextView(_motd, (Game.Network.MOTD == null) ? "Fetching Login Message of the Day...\n\nIf this does not load, check your network connection!" : Game.Network.MOTD);
        setTextView(_status, Game.Network.PermHalt ? "WRONG VERSION - CLIENT UPDATE REQUIRED" : Game.Network.Status);
    }
    
    /**
     * New-account panel inside the main menu layout. Besides the three text fields it holds a
     * hardcore toggle, which is sent with the request and reset to off on every show.
     */
    class NewAccountDialog extends ViewManager
    {
        private final View _newAccountLayout = MainMenuDialog.this.Layout.findViewById(R.id.newaccountdialog);
        
        private final EditText _name = (EditText)_newAccountLayout.findViewById(R.id.newaccountname);
        private final EditText _password1 = (EditText)_newAccountLayout.findViewById(R.id.newaccountpassword1);
        private final EditText _password2 = (EditText)_newAccountLayout.findViewById(R.id.newaccountpassword2);
        private final Button _submitButton = (Button)_newAccountLayout.findViewById(R.id.button_submit);
        private final TextView _hardcoreButton = (TextView)_newAccountLayout.findViewById(R.id.button_hardcore);
        
        private boolean _hardcore;
        
        public NewAccountDialog(GameActivity parent)
        {
            super(parent);
            
            _hardcoreButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Each tap flips the flag, then updates the label, the background and the
                    // sound to match the new state.
                    _hardcore = !_hardcore;
                    setTextView(_hardcoreButton, _hardcore ? "HARDCORE MODE ON" : "HARDCORE MODE OFF");
                    setViewBackground(_hardcoreButton, _hardcore ? R.drawable.frame_red : R.drawable.frame_black);
                    if (_hardcore)
                        Sound.on();
                    else
                        Sound.off();
                }
            });
            
            _submitButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // Colours are reset first so only the fields that fail this attempt end up
                        // red.
                        _name.setTextColor(Color.WHITE);
                        _password1.setTextColor(Color.WHITE);
                        _password2.setTextColor(Color.WHITE);
                        
                        // With no connection or a null IV, nothing is validated; the status is set
                        // and the code falls through to the alert.
                        if (Game.Network.IV == null || !Game.Network.isConnected())
                            Game.Network.Status = "No Network Connection";
                        else
                        {
                            LastAccount = Settings.stripAlphaNumericWithoutSpaces(_name.getText().toString());
                            LastPassword = Settings.stripStandard(_password1.getText().toString());
                            // The confirmation is cleaned the same way as the password, so the two
                            // are compared after cleaning.
                            final String confirm = Settings.stripStandard(_password2.getText().toString());
                            
                            // The first failing check wins. For example, a 6-character password
                            // fails the length check because 6 <= 6, so at least 7 are needed. For
                            // account "Pilot", the password "mypilotxx" passes the length check
                            // but fails the last check, since the comparison ignores case.
                            if (!Settings.isNameValid(LastAccount))
                            {
                                _name.setTextColor(Color.RED);
                                Game.Network.Status = "ACCOUNT NAME INVALID";
                            }
                            else if (LastPassword.length() <= 6)
                            {
                                _password1.setTextColor(Color.RED);
                                _password2.setTextColor(Color.RED);
                                Game.Network.Status = "PASSWORD MUST BE 7 OR MORE LENGTH";
                            }
                            else if (!Settings.isPasswordValid(LastPassword))
                            {
                                _password1.setTextColor(Color.RED);
                                _password2.setTextColor(Color.RED);
                                Game.Network.Status = "PASSWORD IS INVALID";
                            }
                            else if (!LastPassword.equals(confirm))
                            {
                                _password1.setTextColor(Color.RED);
                                _password2.setTextColor(Color.RED);
                                Game.Network.Status = "PASSWORDS MUST MATCH";
                            }
                            else if (LastPassword.toLowerCase().contains(LastAccount.toLowerCase()))
                            {
                                _password1.setTextColor(Color.RED);
                                _password2.setTextColor(Color.RED);
                                Game.Network.Status = "PASSWORD MUST NOT CONTAIN NAME";
                            }
                            else
                            {
                                Game.Network.Status = "SUBMITTING NEW ACCOUNT...";
                                Sound.beep();
                                
                                // The request carries the cleaned name and password, the device
                                // id, the hardcore flag and Game.Network.IV.
                                RequestCreateProfile request = new RequestCreateProfile(LastAccount, LastPassword, Utility.getDeviceId(Parent), _hardcore, Game.Network.IV);
                                Game.Network.send(request);
                                
                                // Hiding and returning only means the request was sent; any reply
                                // is handled elsewhere, and the alert below is skipped.
                                hide();
                                return;
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        // A thrown exception is printed and then ends in the same alert as a
                        // failed check.
                        ex.printStackTrace();
                    }
                    
                    Sound.alert();
                }
            });
            
            _newAccountLayout.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Sound.beep();
                    hide();
                }
            });
        }
        
        /**
         * Each opening clears all three fields and colours, focuses the name field and resets
         * hardcore to off. Sound.on and Sound.off are not called here.
         */
        public final void show()
        {
            setViewVisibility(_newAccountLayout, View.VISIBLE);
            _name.setTextColor(Color.WHITE);
            _password1.setTextColor(Color.WHITE);
            _password2.setTextColor(Color.WHITE);
            
            _name.setText("");
            _password1.setText("");
            _password2.setText("");
            _name.requestFocus();
            
            _hardcore = false;
            setViewBackground(_hardcoreButton, R.drawable.frame_black);
            setTextView(_hardcoreButton, "HARDCORE MODE OFF");
        }
        
        public final void hide()
        {
            setViewVisibility(_newAccountLayout, View.GONE);
        }
    }
    
    /**
     * Login panel inside the main menu layout, shown and hidden only by changing its visibility.
     */
    class LoginDialog
    {
        private final View _loginLayout = Layout.findViewById(R.id.logindialog);
        
        private final EditText _name = (EditText)_loginLayout.findViewById(R.id.loginname);
        private final EditText _password = (EditText)_loginLayout.findViewById(R.id.loginpassword);
        private final Button _submitButton = (Button)_loginLayout.findViewById(R.id.button_submit);
        
        public LoginDialog()
        {
            _submitButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        _name.setTextColor(Color.WHITE);
                        _password.setTextColor(Color.WHITE);
                        
                        // Uses the same connection and IV check as the new-account form.
                        if (Game.Network.IV == null || !Game.Network.isConnected())
                            Game.Network.Status = "No Network Connection";
                        else
                        {
                            LastAccount = Settings.stripAlphaNumericWithoutSpaces(_name.getText().toString());
                            LastPassword = Settings.stripStandard(_password.getText().toString());
                            
                            // Login checks only isNameValid and isPasswordValid. The minimum
                            // length, confirmation and name-in-password rules apply only when
                            // creating an account.
                            if (!Settings.isNameValid(LastAccount))
                            {
                                _name.setTextColor(Color.RED);
                                Game.Network.Status = "ACCOUNT NAME INVALID";
                            }
                            else if (!Settings.isPasswordValid(LastPassword))
                            {
                                _password.setTextColor(Color.RED);
                                Game.Network.Status = "PASSWORD INVALID";
                            }
                            else
                            {
                                Game.Network.Status = "LOGGING IN...";
                                Sound.beep();
                                
                                RequestLogin request = new RequestLogin(LastAccount, LastPassword, Utility.getDeviceId(Parent), Game.Network.IV);
                                Game.Network.send(request);
                                
                                hide();
                                return;
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    
                    Sound.alert();
                }
            });
            
            _loginLayout.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Sound.beep();
                    hide();
                }
            });
        }
        
        public final void show()
        {
            setViewVisibility(_loginLayout, View.VISIBLE);
            _name.setTextColor(Color.WHITE);
            _password.setTextColor(Color.WHITE);
            
            // The fields are prefilled from GameSettings.LastAccount and
            // GameSettings.LastPassword, not from this class's static fields of the same names.
            _name.setText(GameSettings.LastAccount);
            _password.setText(GameSettings.LastPassword);
            _name.requestFocus();
        }
        
        public final void hide()
        {
            setViewVisibility(_loginLayout, View.GONE);
        }
    }
}
