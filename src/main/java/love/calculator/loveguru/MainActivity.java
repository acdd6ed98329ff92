/*
 * Takes two names and turns them into a score, then opens ResultActivity with both names in upper
 * case and the score as string extras. onCreate binds the views, wires the click handlers and
 * loads a banner ad. Pressing Calculate validates both fields, asks for an interstitial ad and
 * then computes the score. The score sums per-letter values over the first word of each name, adds
 * a random adjustment and passes through a chain of threshold rules. A popup menu offers sharing
 * and rating through system intents, and lifecycle callbacks pause, resume and destroy the banner.
 */
package love.calculator.loveguru;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    EditText first_couple,second_couple;
    Button calculate;
    ImageView menu,img_heart;
    private com.google.android.gms.ads.AdView mAdView;

    InterstitialAd mInterstitialAd;
    /**
     * Characters already seen in the current calculation; calcvalue appends to it and
     * calculate_logic clears it once both names are scored.
     */
    String usedLetters = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViews();
        clicksEvents();
        showAds();

    }


    /**
     * A new InterstitialAd is built on every call, and its listener shows it as soon as it loads.
     * Loading is asynchronous, so calculate_logic has usually started ResultActivity before the ad
     * appears.
     */
    public void showFullAds() {
        try {
            mInterstitialAd = new InterstitialAd(this);

            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAds() {

        try {
            // mAdView stays null if the layout has no adView, which is why the lifecycle callbacks
            // check for null.
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

            mAdView.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clicksEvents() {
        menu.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                showmenupopup(view);
            }
        });

        Glide.with(MainActivity.this).load(R.drawable.heart).asGif().thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(img_heart);

        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // validate must pass first, so the ad request and the calculation only run when
                // both fields hold text.
                if (validate()){
                    showFullAds();
                    calculate_logic() ;
                }
            }
        });
    }

    public void calculate_logic()
    {
        String FNname = first_couple.getText().toString();
        String SNname=second_couple.getText().toString();
        int lenf,lens;
        int num1=0;

        // Reached only by direct calls, because the button path has already rejected empty fields
        // through validate.
        if(FNname.isEmpty() || SNname.isEmpty())
            Toast.makeText(getApplicationContext(),"No Input",Toast.LENGTH_LONG).show();
        else
        {
            // Upper-casing makes "a" and "A" count as the same letter with the same value; the
            // upper-cased names are also what ResultActivity receives.
            FNname = FNname.toUpperCase(Locale.getDefault());
            SNname = SNname.toUpperCase(Locale.getDefault());
            // only the first word of each name counts
            for(lenf = 0;lenf < FNname.length();lenf++)
            {
                // A leading space ends the loop at once, so a name such as " ANN" adds nothing.
                if(FNname.charAt(lenf) == ' '){
                    break;
                }else {

                    // For "ANN", 'A' gives 8, the first 'N' gives 14 and the repeated 'N' gives 0,
                    // so num1 becomes 22.
                    num1 += calcvalue(FNname.charAt(lenf));
                }
            }
            // A letter from the first name scores nothing here, since usedLetters carries over
            // between the two loops.
            for(lens = 0; lens < SNname.length(); lens++)
            {
                if(SNname.charAt(lens) == ' '){
                    break;
                }else {

                    num1 += calcvalue(SNname.charAt(lens));
                }
            }
            usedLetters="";
            // randomDigit is 0 to 9; a 0 takes 5 off, not adding, so the same two names can give
            // different results on each press.
            int randomDigit = (int)(Math.random() * 10);
            if(randomDigit != 0)
            {
                num1 += randomDigit;
            }else {
                num1 -= 5;
            }
            // Continuing the example, 22 plus a random 3 is 25, which is at most 90, so it becomes
            // 34. Sums of 91 to 95 gain 4, and sums above 95 are left alone here.
            if(num1 <= 90)
            {
                num1 += 9;
            }else if(num1 <= 95){

                num1 += 4;
            }

            // Values over 100 lose twice their excess: 101 becomes 99 and 130 becomes 70. An
            // excess of 50 or more still leaves the value above 100 (250 becomes 150).
            if(num1 > 100)
            {
                num1 -= (num1%100)*2;
            }
            // Scores of 1 to 4 are lifted to 11 to 14.
            if(num1 < 5 && num1 >0)
            {
                num1 += 10;
            }
            // A score at or below 0 becomes randomDigit*2 (0 to 18); it is 0 only when randomDigit
            // was 0.
            if(num1 <=0 )
            {
                num1 = randomDigit*2;
            }
            // The score travels as a String under the key "result", next to "firstname" and
            // "secondname".
            String viewres = String.valueOf(num1);

            Intent result = new Intent(MainActivity.this, ResultActivity.class);
            result.putExtra("firstname", FNname);
            result.putExtra("secondname", SNname);
            result.putExtra("result", viewres);
            startActivity(result);


        }

    }

    public boolean validate() {
        boolean valid = true;

        // Only the first empty field gets an error, and the other field's error is cleared.
        // Whitespace-only input counts as filled.
        if (first_couple.getText().toString().isEmpty()) {
            valid = false;
            first_couple.setError("Please enter First couple name");
            second_couple.setError(null);
        } else if (second_couple.getText().toString().isEmpty()) {
            valid = false;
            second_couple.setError("Please enter Second couple name");
            first_couple.setError(null);
        }
        return valid;
    }



    /**
     * Must run before clicksEvents, which attaches listeners to these views and would otherwise
     * hit null references.
     */
    public void findViews(){

        menu = findViewById(R.id.iv_back);
        img_heart=findViewById(R.id.img_heart);
        first_couple=findViewById(R.id.first_couple);
        second_couple=findViewById(R.id.second_couple);
        calculate=findViewById(R.id.calculate);

    }

    // a letter only scores the first time it is seen in the current calculation
    private int calcvalue(char c)
    {
        boolean used = false;
        // A linear scan, so each call costs time in proportion to the number of characters already
        // recorded.
        for(int i =0;i<usedLetters.length();i++)
        {
            if(usedLetters.charAt(i)== c)
            {
                used = true;
                break;
            }
        }
            // Every char is recorded, repeats too, so later calls see it; usedLetters must be reset
            // before each calculation or letters from the last run score 0.
            usedLetters+=c;
            if(!used)
            {
                // 'A' (65) scores 1 + 5 + 1 + 1 = 8, and 'N' (78) scores 0 + 8 + 6 + 0 = 8 + 6 =
                // 14, because 78 % 16 is 14, which is not below 10 and so adds 0.
                return ((c%2)+(c%10)+(c%8)+((c%16)<10?(c%16):0));
            }
            return 0;

    }

    @Override
    public void onPause() {
        // The banner pauses before the superclass call and resumes after it, so it is inactive for
        // as long as the activity is.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    public void showmenupopup(View v) {
        PopupMenu popup = new PopupMenu(MainActivity.this, v);
        // force the popup menu to show item icons
        try {
            // Reflection finds PopupMenu's private mPopup field and calls setForceShowIcon(true)
            // on the helper it holds. Any failure, such as a missing field or method, is caught,
            // and the menu simply shows without icons.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.showpopupmenu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                 // Items are matched by their title text against string resources. Any other item
                 // does nothing, but the click is still reported as handled.
                 if (item.getTitle().equals(MainActivity.this.getResources().getString(R.string.shareapp))) {
                    ShareApp(MainActivity.this);
                } else if (item.getTitle().equals(MainActivity.this.getResources().getString(R.string.Rate)))
                {
                     RateApp(MainActivity.this);

                }


                return true;
            }
        });
        popup.show();

    }

    private void ShareApp(MainActivity mainActivity) {
        try {
            String appPackageName = mainActivity.getPackageName();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The package name is appended to a Play Store link, so the shared text points to this
            // app's listing.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out your love Percentage , Download it from Play Store Now: https://play.google.com/store/apps/details?id=" + appPackageName);
            sendIntent.setType("text/plain");
            mainActivity.startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void RateApp(MainActivity mainActivity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // If no app handles the market scheme, startActivity throws; the exception is caught
            // and printed, so the tap does nothing.
            intent.setData(Uri.parse("market://details?id=" + mainActivity.getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
