/*
 * Displays two names and a score passed in as intent extras, adding a percent sign after the
 * score; it computes nothing itself.
 */
package love.calculator.loveguru;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class ResultActivity extends AppCompatActivity {
    TextView tv_firstname,tv_secondname,tv_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        tv_firstname=findViewById(R.id.tv_firstname);
        tv_secondname=findViewById(R.id.tv_secondname);
        tv_result=findViewById(R.id.tv_result);

        tv_firstname.setText(getIntent().getStringExtra("firstname"));
        tv_secondname.setText(getIntent().getStringExtra("secondname"));
        // A missing "result" extra is concatenated as the text "null", which gives "null%".
        tv_result.setText(getIntent().getStringExtra("result")+"%");
    }
}
