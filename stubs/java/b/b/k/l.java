// Stand-in for the support library's activity base: AppCompatActivity plus the back field f.
package b.b.k;

import androidx.appcompat.app.AppCompatActivity;

public class l extends AppCompatActivity {
    public final d_3 f = new d_3();

    public class d_3 {
        public void a() {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
