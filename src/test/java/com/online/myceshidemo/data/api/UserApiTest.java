/*
 * Runs UserApi's real request path against BackendServer: registering, logging in, reading the
 * user's own profile, paging search results and sending a gift that is refused. Each call takes a
 * Result callback, and await drives the main looper until onResult or onError has run, so the
 * assertions only see a finished outcome. registerAndLogin saves the login token in UserPrefs
 * first, and the calls made after it in each test rely on that.
 */
package com.online.myceshidemo.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.BaseResult;
import com.online.myceshidemo.data.model.Login;
import com.online.myceshidemo.data.model.MyInfo;
import com.online.myceshidemo.data.model.Register;
import com.online.myceshidemo.data.model.SearchUser;
import com.online.myceshidemo.data.model.SearchUserList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** UserApi against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /** Collects one callback's outcome. */
    static class Result<T> extends ApiCallback<T> {
        /**
         * Set by whichever of onResult or onError runs; the other one stays null.
         */
        T data;
        String error;
        /**
         * flag holds the value the API passed with the outcome; these tests expect it false for a
         * normal reply and true for a search page past the last user.
         */
        boolean flag, done;

        @Override
        public void onResult(T data, boolean flag) {
            this.data = data;
            this.flag = flag;
            // done is set last, so await sees data and flag already stored.
            done = true;
        }

        @Override
        public void onError(String msg, boolean flag) {
            this.error = msg;
            this.flag = flag;
            done = true;
        }

        Result<T> await() {
            // Polling through waitFor idles the main looper, letting a callback posted there run,
            // and fails after about ten seconds.
            TestSupport.waitFor(() -> done);
            return this;
        }
    }

    /** Registers a new male account, logs in with it and keeps its token as the app does. */
    private static Register registerAndLogin() {
        // The trailing {} makes an anonymous subclass, so the Register type argument is recorded
        // in its generic superclass.
        Result<Register> reg = new Result<Register>() {};
        UserApi.register("", 0, "30", reg);
        Register register = reg.await().data;
        // The error text is the failure message, so a refused registration shows the server's
        // reason.
        assertNotNull(reg.error, register);
        Result<Login> login = new Result<Login>() {};
        // Logs in with the account name and password that the registration reply returned.
        UserApi.login(register.getUserBase().getAccount(), register.getUserBase().getPassword(), login);
        assertNotNull(login.await().error, login.data);
        // Once the token is saved, later UserApi calls in the test run as this user.
        UserPrefs.saveToken(login.data.getUserToken());
        return register;
    }

    @Test
    public void registerLoginAndMyInfo() {
        Register register = registerAndLogin();
        Result<MyInfo> info = new Result<MyInfo>() {};
        UserApi.getMyInfo(info);
        info.await();
        assertFalse(info.flag);
        assertEquals(register.getUserBase().getAccount(), info.data.getUserDetail().getUserBase().getAccount());
        assertEquals(register.getUserBase().getNickName(), info.data.getUserDetail().getUserBase().getNickName());
    }

    @Test
    public void wrongPasswordIsRefusedWithServerText() {
        Register register = registerAndLogin();
        Result<Login> login = new Result<Login>() {};
        UserApi.login(register.getUserBase().getAccount(), register.getUserBase().getPassword() + "x", login);
        login.await();
        assertEquals("账号或密码错误", login.error);
        assertFalse(login.flag);
    }

    @Test
    public void searchPagesThroughUsers() {
        registerAndLogin();
        Set<String> seen = new HashSet<>();
        for (int page = 1; page <= 2; page++) {
            Result<SearchUserList> list = new Result<SearchUserList>() {};
            UserApi.searchUsers(ApiConstants.SEARCH_LUCK, page, "2", "{}", list);
            list.await();
            assertFalse(list.flag);
            // Page size 2 must give exactly two users per page, and the set rejects any id already
            // seen on an earlier page.
            assertEquals(2, list.data.getSearchUserList().size());
            for (SearchUser user : list.data.getSearchUserList()) {
                assertTrue(seen.add(String.valueOf(user.getUesrId())));
            }
        }
        Result<SearchUserList> beyond = new Result<SearchUserList>() {};
        // A page far past the data comes back through onResult with flag true and an empty list,
        // not as an error.
        UserApi.searchUsers(ApiConstants.SEARCH_LUCK, 1000, "2", "{}", beyond);
        beyond.await();
        assertTrue(beyond.flag);
        assertTrue(beyond.data.getSearchUserList().isEmpty());
    }

    @Test
    public void giftWithoutDiamondsIsRefused() {
        registerAndLogin();
        Result<BaseResult> gift = new Result<BaseResult>() {};
        // The account was just registered and given no diamonds, so sending one gift to user 20001
        // must be refused with the server's text.
        UserApi.sendGift(20001L, "1", 1, gift);
        gift.await();
        assertEquals("钻石不足，请先充值", gift.error);
        assertFalse(gift.flag);
    }
}
