package ec.gob.senescyt.sniese.commons.filters.comandos;

import ec.gob.senescyt.sniese.commons.security.shiro.BearerToken;

import org.apache.shiro.subject.Subject;

/**
 * Esta clase es el command para autorizar el acceso
 * mediante un token SSO
 * 
 *
 */
public class AutorizacionTokenCommand implements AutorizacionCommand {

    private final String token;
    /**
     * The subject is taken from the current thread's security context when the factory builds the
     * command.
     */
    private final Subject subject;

    public AutorizacionTokenCommand(final String token, final Subject subject) {
        this.token = token;
        this.subject = subject;
    }

    @Override
    public void ejecutar() {
        // A failed login reaches the caller as an AuthenticationException.
        subject.login(new BearerToken(token));
    }
    
}
