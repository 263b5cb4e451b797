// Stand-in for the store screen; billing is not rebuilt here, so it only says which product was asked for.
package cn.seldeno.edithandle.newcode;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Shows the requested product as not bought; records nothing. */
public class AppPurchaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("PURCHASE_TYPE") + ": not bought (store not available)");
        setContentView(text);
    }
}
