package unnamed;

import com.obvono.common.CommonUser;

/** Stand-in for the wider app's sign-in service: it signs a local user in. */
public class SignInService {
    public static void signIn() {
        CommonUser.user = new CommonUser();
    }
}
