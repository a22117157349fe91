package unnamed;

import com.zalviria.paimai.bean.JoinOrganBean;
import com.zalviria.paimai.bean.UserAccountBean;

/**
 * The account (role/company) switch screen.
 */
public interface AccountView extends BaseView {

    /** The role list; null when it could not be had. */
    void showAccountInfo(int status, UserAccountBean accountBean);

    /** The switch answer: status and message. */
    void onChangeOrganResult(int status, String msg);

    /** The contract-password check: 200 with the answer's JSON text, else the message. */
    void onRequestResult(int status, Object object);

    /** The company verification answer. */
    void onContractSignResult(int status, JoinOrganBean signResultBean);

    /** The contract signing answer: 200 with the contract page url, else the message. */
    void onContractUrlResult(int status, String pdfUrl);
}
