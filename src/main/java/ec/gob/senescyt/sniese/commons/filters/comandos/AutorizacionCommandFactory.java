package ec.gob.senescyt.sniese.commons.filters.comandos;

import com.google.common.base.Optional;

import org.apache.shiro.SecurityUtils;

/**
 * Esta clase es el factory encargado de crear el comando de
 * autorización según el token recibido
 * 
 *
 */
public class AutorizacionCommandFactory {

    public AutorizacionCommand crearComando(String autorizacion) {
        // Only null denies access here; an empty header still goes to token login, and the realm
        // decides.
        Optional<String> valorToken = Optional.fromNullable(autorizacion);
        if (valorToken.isPresent()) {
            return new AutorizacionTokenCommand(autorizacion, SecurityUtils.getSubject());
        } else {
            return new AccesoDenegadoCommand();
        }
    }
    
}
