/*
 * Detail screen for one blacklist entry. The launch intent carries the server response as a JSON
 * string under data, and getCont reads that response's inner data object into the text views once
 * the layout is inflated.
 */
package net.quavaro.hosting.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.Clog;

import org.json.JSONException;
import org.json.JSONObject;

public class Blacklist_Detail_Activity extends ActivityBase {
    private ImageView backbtn;
    private TextView tvname, tvsex, tvId, tvphone, tvRoom, tvCompany, tvCause;
    private String result = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        result = getIntent().getExtras().getString("data");
        setContentView(R.layout.blacklist_detail_activity);
        backbtn = (ImageView) findViewById(R.id.backbtn);
        tvname = (TextView) findViewById(R.id.name);
        tvsex = (TextView) findViewById(R.id.sex);
        tvId = (TextView) findViewById(R.id.idCard);
        tvphone = (TextView) findViewById(R.id.phone);
        tvRoom = (TextView) findViewById(R.id.adress);
        tvCompany = (TextView) findViewById(R.id.company);
        tvCause = (TextView) findViewById(R.id.cause);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after every view is found, since getCont writes into them.
        getCont();
    }

    /**
     * An empty result or a response without a data object leaves the views as inflated;
     * unparseable JSON is only printed.
     */
    private void getCont() {
        Clog.log("result" + result);
        try {
            if (!"".equals(result)) {
                JSONObject object = new JSONObject(result).optJSONObject("data");
                if (object == null) {
                    return;
                }
                // roomer adds the tenant label and landlord the landlord label; any other type
                // leaves the name empty.
                if ("roomer".equals(object.optString("type"))) {
                    tvname.setText(object.optString("realname") + "  (租客)");
                } else if ("landlord".equals(object.optString("type"))) {
                    tvname.setText(object.optString("realname") + "  (房东)");
                }
                // An empty sex value is shown as female and 1 as male; other values leave the
                // field blank.
                if ("".equals(object.optString("sex"))) {
                    tvsex.setText("女");
                } else if ("1".equals(object.optString("sex"))) {
                    tvsex.setText("男");
                }
                // optString returns an empty string for missing keys, so absent fields show as
                // empty text.
                tvId.setText(object.optString("idcard"));
                tvphone.setText(object.optString("phone"));
                tvRoom.setText(object.optString("address"));
                tvCompany.setText(object.optString("companyname"));
                tvCause.setText(object.optString("why"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the JSON text along with the activity.
        result = null;
    }

    @Override
    public void onBackPressed() {//back button pressed
        super.onBackPressed();
        finish();
    }
}
