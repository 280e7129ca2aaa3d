/*
 * Checks the first two registration steps. A store type with the protocol accepted leads to the
 * name step. A name already used by another store is refused with its message while the step
 * stays, and a free name reaches the address step. The taken name comes from a store opened under
 * a second account first, so the test logs in twice and the registration runs under the account
 * logged in last.
 */
package com.pribevia.dispatcher.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.RegisterStoreActivity;
import com.pribevia.dispatcher.ui.fragment.registerstore.RegisterStoreAddressFragment;
import com.pribevia.dispatcher.ui.fragment.registerstore.RegisterStoreNameFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterStoreTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    /**
     * The current step is the fragment in view_container; the assertions compare its exact class.
     */
    private static Fragment step(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.view_container);
    }

    @Test
    public void aStoreTypeThenAFreeNameLeadToTheAddressStep() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Bob"));
        // The store whose name is refused later belongs to this other account, and it is opened
        // before the account under test logs in.
        AppTestSupport.openStore("Sunrise Bakery");
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        ProgramHost host = new ProgramHost();
        AppCompatActivity register = Robolectric.buildActivity(RegisterStoreActivity.class,
                ActivityIntents.registerStoreIntent()).setup().get();
        // Advances time so the store types can load before the list is awaited.
        host.run(1500);

        // Step 1: the store type, with the platform protocol accepted.
        RecyclerView types = (RecyclerView) register.findViewById(R.id.rv_store_categories);
        AppTestSupport.waitForRows(types);
        AppTestSupport.click(types.findViewHolderForAdapterPosition(0).itemView);
        ((CheckBox) register.findViewById(R.id.cbx_protocol)).setChecked(true);
        shadowOf(register).clickMenuItem(R.id.action_next_step);
        // The move to the name step happens within this 500 ms run, so it is checked directly,
        // unlike the address step below.
        host.run(500);
        assertEquals(RegisterStoreNameFragment.class, step(register).getClass());

        // Step 2: a name another store has is refused; a free one moves on.
        EditText name = (EditText) register.findViewById(R.id.edt_store_name);
        name.setText("Sunrise Bakery");
        shadowOf(register).clickMenuItem(R.id.action_next_step);
        // The refusal comes back from the server, so its message is awaited; the name step stays.
        AppTestSupport.waitForText(register, register.getString(R.string.msg_store_name_has_exist));
        assertEquals(RegisterStoreNameFragment.class, step(register).getClass());

        name.setText("Rye House of Ann");
        shadowOf(register).clickMenuItem(R.id.action_next_step);
        // A final local that the anonymous Condition can capture.
        final AppCompatActivity screen = register;
        // Polled, because the move to the address step waits on the server's name check.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return step(screen) instanceof RegisterStoreAddressFragment;
            }
        });
        assertEquals(RegisterStoreAddressFragment.class, step(register).getClass());
    }
}
